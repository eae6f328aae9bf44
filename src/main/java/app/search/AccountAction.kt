/*
 * Each action carries a fixed code, 1 to 5, in declaration order.
 */
package app.search

/**
 * What an SMS code confirms; the code travels in bundles between the screens.
 */
enum class AccountAction(val code: Int) {
    Login(1),
    Register(2),
    NotVerify(3),
    ForgetPassWord(4),
    ChangeMobileNumberInsideApp(5)
}
