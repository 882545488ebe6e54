package com.zenmerel.common.utils

/**
 * Kind of media file a generated name is for.
 */
enum class GenerateFileNameType {
    IMAGE, VIDEO
}
