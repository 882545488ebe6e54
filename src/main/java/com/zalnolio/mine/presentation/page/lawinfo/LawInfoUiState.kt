/*
 * A closed set of law info states: the INIT singleton, or SUCCESS carrying a count.
 */
package com.zalnolio.mine.presentation.page.lawinfo

sealed class LawInfoUiState {

    /**
     * 初始化状态
     */
    object INIT : LawInfoUiState()

    data class SUCCESS(val count: Int) : LawInfoUiState()

}
