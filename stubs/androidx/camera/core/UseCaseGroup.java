// Stands in for CameraX's UseCaseGroup (androidx.camera, not served).
package androidx.camera.core;

public class UseCaseGroup {
    public static class Builder {
        /**
         * Drops the use case, unlike CameraX, whose builder keeps it for the group.
         */
        public Builder addUseCase(UseCase useCase) {
            return this;
        }

        public Builder setViewPort(ViewPort viewPort) {
            return this;
        }

        public UseCaseGroup build() {
            return new UseCaseGroup();
        }
    }
}
