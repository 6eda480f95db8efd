/*
 * Turns text into a QR code bitmap of the requested size, optionally with a logo stamped in its
 * centre. createQRImage encodes the text with ZXing into a bit matrix, copies it pixel by pixel
 * into an ARGB bitmap and passes that bitmap through addLogo when a logo is given. It then
 * round-trips the result through JPEG compression. Failures are printed and give null rather than
 * an exception.
 */
package com.zxing.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.HashMap

object QRCodeUtil {
 
     /**
      * 创建二维码图片
      *
      * @param content 文本内容
      * @param widthPix 图片宽
      * @param heightPix 图片高
      * @param logoBm logo水印图
      */
     fun createQRImage(
         content: String?,
         widthPix: Int,
         heightPix: Int,
         logoBm: Bitmap?
     ): Bitmap? {
         try {
             // Null or empty text returns null before any encoding is attempted.
             if (content == null || "" == content) {
                 return null
             }
 
             //-----------------------生成二维码阶段----------------------------------
             //配置参数
             val hst: MutableMap<EncodeHintType?, Any?> = HashMap()
             // Level H is ZXing's highest error correction, which helps the code stay readable
             // while the logo covers its centre.
             hst[EncodeHintType.CHARACTER_SET] = "utf-8"
             // 容错级别
             hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
             // 设置空白边距的宽度
             hst[EncodeHintType.MARGIN] = 1
             //生成二维码矩阵，
             var mtx: BitMatrix? = null
             // If encoding fails, mtx stays null, so the !! in the loop below throws and the outer
             // catch returns null.
             try {
                mtx = QRCodeWriter()
                         .encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
             } catch (e: WriterException) {
                 e.printStackTrace()
             }
 
             //--------------------------------------------------------------------
             //创建图片，生成的二维码图片实质上是一个对应于二维码矩阵的bitmap
             val pix = IntArray(widthPix * heightPix)
             for (y in 0 until heightPix) {
                 for (x in 0 until widthPix) {
                     // Pixels are stored row by row: with widthPix 300, module (2, 1) lands at
                     // index 1*300+2 = 302.
                     pix[y * widthPix + x] = if (mtx!!.get(x, y)) Color.BLACK else Color.WHITE
                 }
             }
             var bitmap: Bitmap? =
                     Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888)
             //像素数组写到bitmap中
            bitmap!!.setPixels(pix, 0, widthPix, 0, 0, widthPix, heightPix)
 
             //--------------------------------------------------------------------
             //logo水印处理
             if (logoBm != null) bitmap =
                     addLogo(
                             bitmap,
                             logoBm
                     )
             try {
                 //压缩为JPEG后重新解码
                 val baos = ByteArrayOutputStream()
                 // The bitmap is compressed as JPEG at quality 70 and recycled only after its
                 // bytes are captured; the decoded copy then replaces it.
                 bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                 val isBm = ByteArrayInputStream(baos.toByteArray())
                 bitmap.recycle()
                 bitmap = BitmapFactory.decodeStream(isBm)
             } catch (e: Throwable) {
                 e.printStackTrace()
             }
 
             return bitmap
         } catch (e: Exception) {
             e.printStackTrace()
         }
         return null
     }
 
     /**
      * 在二维码中心添加logo
      *
      * @param src 二维码图片
      * @param logo logo图片
      * @param percent  0.0 <= percent <= 1.0
      * @return 添加logo后的图片
      */
     private fun addLogo(src: Bitmap?, logo: Bitmap?, percent: Float = 0.2f): Bitmap? {
         // A missing source gives null, while a missing logo returns the source unchanged.
         if (src == null) {
             return null
         }
 
         if (logo == null) {
             return src
         }
 
         // A fraction outside 0.0 to 1.0 falls back to 0.2.
         val percentLogo =
                 if (percent < 0.0f || percent > 1.0f) 0.2f else percent
 
         //获取图片的宽高
         val srcWidth = src.width
         val srcHeight = src.height
         val logoWidth = logo.width
         val logoHeight = logo.height
 
         val warterMarkBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
         val canvas = Canvas(warterMarkBitmap)
         canvas.drawBitmap(src, 0f, 0f, null)
         val centerX = srcWidth / 2
         val centerY = srcHeight / 2
         // 以中心为轴缩放，使logo居中显示
         canvas.scale(srcWidth * percentLogo / logoWidth, srcHeight * percentLogo / logoHeight, centerX.toFloat(), centerY.toFloat())
         canvas.drawBitmap(logo, (centerX - logoWidth / 2).toFloat(), (centerY - logoHeight / 2).toFloat(), null)
         return warterMarkBitmap
     }
 }
