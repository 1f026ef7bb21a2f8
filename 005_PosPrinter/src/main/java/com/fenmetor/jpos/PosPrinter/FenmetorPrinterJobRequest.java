/*
 * Carries one queued print job: a job type code, an output ID, and generic integer, string and
 * byte-array slots whose meaning depends on the type. The constructors fill different subsets of
 * the slots and leave the rest at 0 or null. FenmetorPrinterJobQueue reads the type and slots to
 * choose the service call.
 */
package com.fenmetor.jpos.PosPrinter;

public class FenmetorPrinterJobRequest {

	 /**
	  * Codes 1 to 10, each matched by a case in FenmetorPrinterJobQueue.ProcessJobRequest.
	  */
	 public static final int JR_CutPaper = 1;
     public static final int JR_MarkFeed = 2;
     public static final int JR_PrintBarCode = 3;
     public static final int JR_PrintBitMap = 4;
     public static final int JR_PrintNormal = 5;
     public static final int JR_PrintTwoNormal = 6;
     public static final int JR_RotatePrint = 7;
     public static final int JR_TransactionPrint = 8;
     public static final int JR_PageModePrint = 9;
     public static final int JR_PrintMemoryBitMap = 10;

     /**
      * JR_PrintNormal, for example, reads m_lData1 and m_strData1, while JR_PrintBarCode reads
      * m_lData1, m_strData1 and m_lData2 to m_lData6.
      */
     public String m_strData1;
     public String m_strData2;
     public int m_lData1;
     public int m_lData2;
     public int m_lData3;
     public int m_lData4;
     public int m_lData5;
     public int m_lData6;
     public byte[] m_baData1;
     
     protected int m_QueuedJobType;
     /**
      * Stays 0 until the job queue stamps it at insert time.
      */
     protected int m_outputID = 0;
     
     public FenmetorPrinterJobRequest(int queuedJobType, int lData1)
     {
         m_QueuedJobType = queuedJobType;
         m_lData1 = lData1;
     }

     public FenmetorPrinterJobRequest(int queuedJobType, int lData1, String strData1, int lData2, int lData3, int lData4, int lData5, int lData6)
     {
         m_QueuedJobType = queuedJobType;
         m_lData1 = lData1;
         m_strData1 = strData1;
         m_lData2 = lData2;
         m_lData3 = lData3;
         m_lData4 = lData4;
         m_lData5 = lData5;
         m_lData6 = lData6;
     }

     public FenmetorPrinterJobRequest(int queuedJobType, int lData1, byte[] baData1, int lData2, int lData3, int lData4, int lData5, int lData6)
     {
         m_QueuedJobType = queuedJobType;
         m_lData1 = lData1;
         m_baData1 = baData1;
         m_lData2 = lData2;
         m_lData3 = lData3;
         m_lData4 = lData4;
         m_lData5 = lData5;
         m_lData6 = lData6;
     }

     /**
      * Leaves every int slot at 0, including m_lData1, which JR_PrintTwoNormal passes to the
      * service.
      */
     public FenmetorPrinterJobRequest(int queuedJobType, String strData1, String strData2)
     {
         m_QueuedJobType = queuedJobType;
         m_strData1 = strData1;
         m_strData2 = strData2;
     }

     public FenmetorPrinterJobRequest(int queuedJobType, int lData1, int lData2)
     {
         m_QueuedJobType = queuedJobType;
         m_lData1 = lData1;
         m_lData2 = lData2;
     }

     public void setOutputID(int outputID)
     {
         m_outputID = outputID;
     }

     int GetOutputID()
     {
         return m_outputID;
     }

     int GetJobType()
     {
         return m_QueuedJobType;
     }
}
