package com.fenmetor.jpos.scalecsoem.UPOSLib;

/**
 * Single callback that delivers the DTC/CS text dtccs together with the UPOS status in one call.
 */
public interface IUpdateDTCCS {
	//****UPDATE DTCCS******
	public  void updateDTCCS(String dtccs, int uposStatus);
}
