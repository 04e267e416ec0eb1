package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC SDK's paid order, handed with event 8.
 */
public class OrderInfo {
}
