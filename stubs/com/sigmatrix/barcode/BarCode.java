/*
 * Stand-in for the vendor's barcode decoder (com.sigmatrix.barcode.BarCode), which can't be had:
 * the decoding is handed to ZXing. Only the members the app calls are here.
 */
package com.sigmatrix.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.Detector;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarCode implements Serializable {

	/** getResult's status: decoded, or nothing found */
	public static final int OK = 0;
	public static final int NOT_FOUND = -1;

	public boolean success;
	/** the decoded bytes followed by one terminating byte */
	public byte[] result;
	public int resultLength;
	/** the symbol's version (QR code), 0 otherwise */
	public int version;
	/** the kind of code: ZXing's BarcodeFormat ordinal plus one */
	public int type;
	/** structured append: how many codes, this one's index (from 1), the group's parity */
	public int total;
	public int index;
	public int groupId;

	/**
	 * Decodes the w by h luminance at the start of data (mode 7: a whole preview frame, Y plane
	 * first; mode 2: a cropped luminance).
	 */
	public int getResult(byte[] data, int w, int h, byte mode, int len) {
		success = false;
		total = 0;
		try {
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false)));
			Result decoded = new MultiFormatReader().decode(bitmap, hints);
			byte[] bytes = payload(decoded);
			result = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, result, 0, bytes.length);
			resultLength = bytes.length;
			type = decoded.getBarcodeFormat().ordinal() + 1;
			Map<ResultMetadataType, Object> meta = decoded.getResultMetadata();
			if (decoded.getBarcodeFormat() == com.google.zxing.BarcodeFormat.QR_CODE) {
				int dimension = new Detector(bitmap.getBlackMatrix()).detect().getBits().getHeight();
				version = (dimension - 17) / 4;
			}
			if (meta != null && meta.containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
				int sequence = (Integer) meta.get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
				total = (sequence & 0x0f) + 1;
				index = (sequence >> 4) + 1;
				groupId = (Integer) meta.get(ResultMetadataType.STRUCTURED_APPEND_PARITY);
			}
			success = true;
			return OK;
		} catch (Exception e) {
			return NOT_FOUND;
		}
	}

	/**
	 * A part of a structured-append group: its own bytes (a character may be split between
	 * parts); otherwise the text as UTF-8.
	 */
	@SuppressWarnings("unchecked")
	private static byte[] payload(Result decoded) {
		Map<ResultMetadataType, Object> meta = decoded.getResultMetadata();
		if (meta != null && meta.containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)
				&& meta.containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (byte[] segment : (List<byte[]>) meta.get(ResultMetadataType.BYTE_SEGMENTS)) {
				out.write(segment, 0, segment.length);
			}
			return out.toByteArray();
		}
		return decoded.getText().getBytes(StandardCharsets.UTF_8);
	}
}
