package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Stand-in for the UC SDK's call parameters: a map.
 */
public class SDKParams extends HashMap<String, Object> {
}
