package cn.talreno.network.enums;

/**
 * Request option of the TESealNetwork calls; no call in this app passes one.
 */
public enum EnumDocumentOpt {
}
