/*
 * Maps named response outcomes to integer codes, mixing HTTP-style values like 500 and 401 with
 * negative and four-digit ones; no two codes repeat.
 */
package app.search

enum class ResponseCode(val code: Int) {
    OK(0),
    Throwable(-1),
    INTERNAL_SERVER_ERROR(500),
    NOT_CASHED(-4),
    NOT_VERIFIED(1047),
    PACKAGE_EXPIRED(-85),
    HAS_NOT_UPDATE_VERSION(-95),
    HAS_NOT_ACTIVE_VEHICLE(-78),
    HAS_UPDATE_VERSION(1063),
    INVALID_REFRESH_TOKEN(1025),
    InvalidToken(401),
    TokenExpire(1079),
    RefreshTokenExpire(1068),
    OtpSmsNotSend(1006),
    SetCheckListError(1074),
    NotFoundItem(1015)//رکوردی یافت نشد
}
