/*
 * This contract covers a list that has a selection mode over items of type V. It covers toggling
 * the mode, selecting or clearing everything, flipping one item, and reading the selection back.
 * The selection state lives in the implementation, so callers read it only through these methods.
 */
package com.zalnolio.attach.view.edit

import java.util.ArrayList

/**
 * getSelectItems returns a nullable java.util.ArrayList, so callers must handle null as well as an
 * empty list.
 */
interface IEditActionListener<V> {
    /***
     * 是否為選擇模式
     * */
    fun isSelectMode(): Boolean

    /***
     * 設定是否為選擇模式
     * */
    fun setSelectMode(selectMode: Boolean)

    /***
     * 全選
     * */
    fun selectAll()

    /***
     * 取消全選
     * */
    fun unSelectAll()

    /***
     * 重置選取狀態
     * @param select 是否重置全選的選取狀態
     * */
    fun resetSelectState(select: Boolean)

    /***
     * 是否全選
     * */
    fun isAllSelect(): Boolean

    /***
     * 單一下項選中狀態反轉
     * */
    fun selectToggle(item: V, position: Int)

    /**
     *  單一下項選中狀態反轉
     *  isCheck : 使用者按下自定義的圈圈
     */
    fun selectToggle(item: V, position: Int, isCheck: Boolean)

    /***
     * 是否選中
     * */
    fun isSelected(item: V): Boolean

    /***
     * 選中數量
     * */
    fun getSelectCount(): Int

    /***
     * 獲取選中項目
     * */
    fun getSelectItems(): ArrayList<V>?
}
