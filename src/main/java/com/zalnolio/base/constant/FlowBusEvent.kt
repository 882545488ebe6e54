/*
 * Defines event names as string constants. Each value is the identifier a sender and a receiver
 * must agree on. All values here are distinct, so keep any new one unique or two events become
 * indistinguishable.
 */
package com.zalnolio.base.constant

const val COMMON_EVENT = "common_event"
const val STICK_EVENT = "stick_event"
/**
 * This and the next two are separate per-screen country events, so one screen's event does not
 * reach the others.
 */
const val LOGIN_FRAGMENT_COUNTRY_EVENT = "login_fragment_country_event"
const val REGISTER_FRAGMENT_COUNTRY_EVENT = "register_fragment_country_event"
const val RETRIEVE_PASSWORD_FRAGMENT_COUNTRY_EVENT = "retrieve_password_fragment_country_event"

//事件定义
const val PAGE_MINE = "mine_page"


const val HOME_FRAGMENT_ROOM_EVENT = "home_fragment_room_event"

const val SHARE_FRAGMENT_SHARE_EVENT = "share_fragment_share_event"

const val EVENT_UPDATE_POP_ROOM = "update_pop_room"


const val EVENT_UPDATE_ROOM = "update_room"

const val EVENT_REMOVE_ROOM = "remove_room"

const val EVENT_REMOVE_HOME = "remove_home"

const val EVENT_REMOVE_SHARE_DEVICE_FROM_USER = "remove_share_device_from_user"

const val EVENT_UPDATE_SHARE_FROM_FRIEND_LIST = "update_share_from_friend_list"

/**
 * Unlike the other events, this value repeats an "event_" prefix.
 */
const val EVENT_MANUALLY_ADD_DEVICE = "event_manually_add_device"

const val EVENT_REFRESH_ROOM_DEVICE = "refresh_room_device"

const val EVENT_ENTER_MAIN = "enter_main"

const val EVENT_CHOOSE_PROBLEM_TYPE = "choose_problem_type"

const val EVENT_REMOVE_SHARE_USER = "remove_share_user"

const val EVENT_LOGOUT = "logout"
