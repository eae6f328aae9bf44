// Stands in for AnimatedPieView's slice data interface (razerdp, imported here as app.pie.data).
package app.pie.data

interface PieInfo {
    val value: Double
    val color: Int
    val desc: String?
}
