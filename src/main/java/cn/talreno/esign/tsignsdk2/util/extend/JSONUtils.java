package cn.talreno.esign.tsignsdk2.util.extend;

/**
 * The SDK's JSON getters, the same as the network layer's: each returns defaultValue when the
 * object is null, the key is empty, or the value is missing or of another type.
 */
public class JSONUtils extends cn.talreno.network.util.androidCommonMaster.JSONUtils {
}
