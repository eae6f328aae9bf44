package app.coroutine

/**
 * The marker is the enum constant itself, so one shared instance.
 */
public object SuspendIntrinsics {
    /**
     * This value is  returned from suspend functions to indicate that the suspension did happen.
     */
    public val COROUTINE_SUSPENDED: Any = SuspendState.COROUTINE_SUSPENDED

}
