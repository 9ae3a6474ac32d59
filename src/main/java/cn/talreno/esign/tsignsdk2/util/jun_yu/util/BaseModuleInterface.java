package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

/**
 * Life cycle shared by the jun_yu singleton modules.
 */
public interface BaseModuleInterface {
    boolean Init();

    boolean IsInit();

    boolean Release();

    String getLastError();
}
