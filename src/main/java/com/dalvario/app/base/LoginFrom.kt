/*
 * Marks which screen sent the user to login; BaseApp.loginFrom holds one value, or null.
 */
package com.dalvario.app.base

enum class LoginFrom {
    frontCoverActivity
}
