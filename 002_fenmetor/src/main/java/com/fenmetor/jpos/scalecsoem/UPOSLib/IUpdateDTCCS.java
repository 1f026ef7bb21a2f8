package com.fenmetor.jpos.scalecsoem.UPOSLib;

/**
 * Single callback that delivers sQR_Content together with the error count iNumErrors in one call.
 */
public interface IUpdateDTCCS {
	//****UPDATE DTCCS******
	public  void updateDTCCS(String sQR_Content, int iNumErrors);
}
