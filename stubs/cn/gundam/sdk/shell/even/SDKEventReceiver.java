package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the UC SDK's event receiver: its methods marked @Subscribe get the SDK's events.
 */
public abstract class SDKEventReceiver {
}
