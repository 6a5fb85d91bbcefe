/*
 * Wraps a native "udrm" library, loaded once when the class loads, behind a lazily created
 * process-wide singleton. drmCheckRightsSync sets the decrypt flag, records the content id, then
 * calls native initialisation until it returns STATE_OK or a retry budget shared across calls runs
 * out. drmDecryptSync hands buffers to native decryption. cancel calls native cancel, clears the
 * flag and restores the budget. Linkage errors and exceptions are logged; the rights check and
 * decryption then return STATE_ERROR, and cancel returns nothing.
 */
package tv.pelbevex.icntvplayersdk;

import h.d.a.a.t0.o_2;

import java.nio.ByteBuffer;

public class UDrm
{
    private static final String TAG = "UDrm";
    public static final boolean DEBUG = false;
    private static UDrm mInstance;
    private boolean mNeedDecrypt;

    /**
     * Attempts left for the rights check, kept across calls and refilled only by cancel; e.g.
     * three failed attempts leave 0, so the next call skips the loop and returns STATE_ERROR at
     * once.
     */
    private int drmCheckRightsRetryCount = 3;

    public static String DUMP_URL = "";

    public static String DUMP_CONTENT_ID = "";

    public static final int STATE_ERROR = -1;
    public static final int STATE_OK = 0;
    public static final int STATE_CANCEL = 1;

    static
    {
        System.loadLibrary("udrm");
    }

    private UDrm()
    {

    }

    public static UDrm getInstance()
    {
        // The first null check avoids locking once the instance exists, and the second inside the
        // lock stops two racing threads from each creating one.
        if (mInstance == null)
        {

            synchronized (UDrm.class)
            {
                if (mInstance == null)
                {
                    mInstance = new UDrm();
                }
            }
        }

        return mInstance;
    }

    public boolean needDecrypt()
    {
        return this.mNeedDecrypt;
    }

    /**
     * Checks the rights for the content, retrying while retries remain.
     */
    public int drmCheckRightsSync(String contentId, String url, String userToken,
            String asset)
    {
        int result = STATE_ERROR;
        try
        {
            // Set before any native attempt, so needDecrypt reports true even when the rights
            // check ends in STATE_ERROR, until cancel clears it.
            mNeedDecrypt = true;
            DUMP_CONTENT_ID = contentId;

            while (drmCheckRightsRetryCount > 0)
            {
                // Decremented before the native call, so every attempt uses up budget whatever its
                // outcome.
                --drmCheckRightsRetryCount;
                result = nativeInitSdk(contentId, url, userToken, asset);
                if (result == STATE_OK)
                {
                    return STATE_OK;
                }

                o_2.c(TAG, "drm check right failed, retry again...");
            }

            o_2.c(TAG, "drm check right failed, reach the retry count...");
        }
        catch (UnsatisfiedLinkError e)
        {
            o_2.b(TAG, "cctv udrm check right UnsatisfiedLinkError exception");
            e.printStackTrace();
        }
        catch (Exception e)
        {
            o_2.b(TAG, "cctv udrm check right other exception");
            e.printStackTrace();
        }

        return STATE_ERROR;
    }

    public int drmDecryptSync(ByteBuffer cipherText, int size)
    {
        try
        {
            // The native return value is passed back unchanged; STATE_ERROR is substituted only
            // when an error or exception is thrown.
            return nativeDecrypt(cipherText, size);
        }
        catch (UnsatisfiedLinkError e)
        {
            o_2.b(TAG, "cctv udrm decrypt UnsatisfiedLinkError error");
            e.printStackTrace();
        }
        catch (Exception e)
        {
            o_2.b(TAG, "cctv udrm decrypt exception");
            e.printStackTrace();
        }
        
        return STATE_ERROR;
    }

    public void cancel()
    {
        try
        {
            nativeCancel();
            // These resets run only if nativeCancel returns normally; if it throws, the flag and
            // retry budget keep their old values.
            mNeedDecrypt = false;
            drmCheckRightsRetryCount = 3;
        }
        catch (UnsatisfiedLinkError e)
        {
            o_2.b(TAG, "cctv udrm cancel UnsatisfiedLinkError error");
            e.printStackTrace();
        }
        catch (Exception e)
        {
            o_2.b(TAG, "cctv udrm cancel exception");
            e.printStackTrace();
        }
    }

    private native int nativeInitSdk(String contentId, String url, String userToken,
            String asset);

    private native void nativeCancel();

    private native int nativeDecrypt(ByteBuffer data, int size);
}
