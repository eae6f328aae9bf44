/*
 * Image kinds with integer codes; the codes do not follow declaration order, so ordinal is not the
 * code.
 */
package app.search

enum class ImageType constructor(var code: Int){
    Tire(4),
    UserImageSelf(1),
    VehicleFrontPicture(2),
    TechnicalDiagnosisImage(3),
    TechnicalImageSelf(5)
}
