/*
 * Three actions, each carrying a fixed integer code: 1, 2 or 4.
 */
package app.search

enum class AuthAction constructor(var code: Int) {
    Login(1),
    ForgetPassword(2),
    Register(4)
}
