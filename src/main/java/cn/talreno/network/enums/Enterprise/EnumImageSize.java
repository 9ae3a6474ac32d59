package cn.talreno.network.enums.Enterprise;

/**
 * Request option of the TESealNetwork calls; no call in this app passes one.
 */
public enum EnumImageSize {
}
