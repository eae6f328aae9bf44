package app.model

enum class CheckState {
    Default,
    CountImage,
    ImageNotAccept
}
