/*
 * Declares four level-named logging methods, each taking a tag and a message.
 */
package com.melbevia

interface Logger2 {
    fun w(tar: String, content: String)
    fun e(tar: String, content: String)

    fun d(tar: String, content: String)
    fun i(tar: String, content: String)
}
