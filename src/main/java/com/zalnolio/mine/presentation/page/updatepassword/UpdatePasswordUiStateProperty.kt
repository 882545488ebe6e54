/*
 * A reflective reference that reads updatePasswordUiState from an UpdatePasswordState.
 */
package com.zalnolio.mine.presentation.page.updatepassword

val UpdatePasswordUiStateProperty = UpdatePasswordState::updatePasswordUiState
