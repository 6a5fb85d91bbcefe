/*
 * Builds a QR code bitmap with ZXing by encoding the content into a BitMatrix at the requested
 * size. trimMatrix then crops that matrix to the bounding box of its set modules, and the cropped
 * matrix is painted into an ARGB bitmap. Because of the crop, the returned bitmap can be smaller
 * than qrWidth by qrHeight.
 */
package app.citycode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

/**
 * 二维码生成工具类
 */
object QrCodeUtil {
    /**
     * 生成二维码图片，内容为空或生成失败时返回null
     */
    fun createQrBitmap(content: String?, qrWidth: Int, qrHeight: Int, backgroundColor: Int): Bitmap? {
        // Any exception from encoding or bitmap creation is printed and turned into the same null
        // result as empty content.
        try {
            if (content == null || "" == content || content.length < 1) {
                return null
            }

            //ERROR_CORRECTION：指定二维码的纠错等级
            // MARGIN：设置二维码边框（空白区域）的宽度
            val hst = Hashtable<EncodeHintType, Any>()


            hst[EncodeHintType.CHARACTER_SET] = "utf-8"
            // Level H is the highest error correction ZXing offers, and it needs more modules for
            // the same content.
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hst[EncodeHintType.MARGIN] = 0//设置白色边框为0
            val writer = QRCodeWriter()
            //生成二维码矩阵信息
            //用来构造指定宽度和高度的矩形"位矩阵"

            val matrix = writer.encode(
                content,
                BarcodeFormat.QR_CODE,
                qrWidth,
                qrHeight,
                hst
            )

            //修剪照片两边白边
            val trimMatrix = trimMatrix(matrix)
            //再次 获取trim过后的宽高
            val trimWidth: Int = trimMatrix.getWidth()
            val trimHeight: Int = trimMatrix.getHeight()
            //创建二维码图片像素数组
            val pixels = IntArray(trimWidth * trimHeight)

            // Pixels are filled row by row, set modules in opaque black and the rest in
            // backgroundColor; for example, with trimWidth 180, row 2 column 5 lands at index
            // 2*180+5 = 365.
            for (i in 0 until trimHeight) {
                for (j in 0 until trimWidth) {
                    if (trimMatrix.get(j, i)) {
                        pixels[i * trimWidth + j] = -0x1000000
                    } else {
                        pixels[i * trimWidth + j] = backgroundColor
                    }
                }
            }

            //生成二维码图片
            val bitmap = Bitmap.createBitmap(trimWidth, trimHeight, Bitmap.Config.ARGB_8888)

            bitmap.setPixels(pixels, 0, trimWidth, 0, 0, trimWidth, trimHeight)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 修剪图片过多的白色边框
     */
    fun trimMatrix(matrix: BitMatrix): BitMatrix {
        //测量到二位码的边框信息，返回顶点以及矩阵的宽高  数组[0]  [1]是顶点坐标  [2] [3]是矩阵的宽高
        val enclosingRectangle = matrix.enclosingRectangle
        //敲掉边框需要的宽高信息
        val trimRecWidth = enclosingRectangle[2] //宽度
        // enclosingRectangle is [left, top, width, height] of the set modules. For example, [10,
        // 10, 180, 180] gives a 180×180 matrix.
        val trimRecHeight = enclosingRectangle[3] //高度


        //敲掉边框后新建 BitMatrix
        val trimBitNatrix = BitMatrix(trimRecWidth, trimRecHeight)
        trimBitNatrix.clear()
        // Each target cell is independent, so the x-outer, y-inner order only affects traversal,
        // not the result.
        for (x in 0 until trimRecWidth) {
            for (y in 0 until trimRecHeight) {
                if (matrix.get(x + enclosingRectangle[0], y + enclosingRectangle[1])) {
                    //x + enclosingRectangle[0],y + enclosingRectangle[1] 这两个才是真实的坐标
                    trimBitNatrix.set(x, y)
                }
            }

        }
        // Cell (0,0) of the returned matrix matches (left, top) of the source, and its size equals
        // the enclosing rectangle.
        return trimBitNatrix
    }
}
