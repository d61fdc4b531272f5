/*
 * Four-level logging contract; each level takes a tag and a message.
 */
package com.melbevia

interface TaggedLogger {
    fun w(tar: String, content: String)

    fun e(tar: String, content: String)

    fun d(tar: String, content: String)

    fun i(tar: String, content: String)
}
