/**
 * Base64-style codec with its own alphabet, padding with 'C' (0x43). decode keeps only the low 7
 * bits of each character.
 */
public final class Base64Codec 
{
	/**
	 * The custom Base64 style alphabet (index 0 -> n) used for the conversions.
	 */
	private static byte[] alphabet = 
	{ 
		0x30, 0x31, 0x32, 0x33, 0x34, 0x7A, 0x61, 0x62, 0x63, 0x64, 
		0x65, 0x66, 0x67, 0x68, 0x69, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 
		0x6F, 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78,
		0x79, 0x5A, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x44, 0x45,
		0x46, 0x47, 0x48, 0x49, 0x4A, 0x4C, 0x4D, 0x4E, 0x4F, 0x50, 
		0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x21, 
		0x40, 0x7C, 0x2C, 0x4B, 0x42
	};

	/**
	 * No instances.
	 */
	private Base64Codec() 
	{
	}

	/**
	 * Encode a raw String with base64.
	 *
	 * @param sInput String to encode.
	 * @return String base64 encoded.
	 */
	public static String encode(String sInput) 
	{
		// The conversion process on the target works as follows:
		// 
		// a. If the value has 3 chars, they should output
		//  base64 encoded as 4 chars without the padding char 'C'.
		// b. If the value has 2 chars, they should output
		//  base64 encoded as 4 chars with 1 padding char 'C'.
		// c. If the value has 1 char, they should output
		//  base64 encoded as 4 chars with 2 padding chars 'CC'.
		
		// Swap '=' and '&' (an original '+' also becomes '&')
		sInput = sInput.replace('=', '+');

		sInput = sInput.replace('&', '=');

		sInput = sInput.replace('+', '&');

		byte in[] = sInput.getBytes();
		int x, ilen = in.length;
		// The buffer holds 4 bytes for each started group of 3, so every byte is written.
		int outlen = (ilen + 2) / 3;
		byte out[] = new byte[outlen * 4];

		for (x = 0, outlen = 0; x < ilen;) {
			
			int group = 0;

			// if 3 chars, then it'll be 4 chars without pad
			if (x <= (ilen - 3)) {
				group |= in[x++] << 16;
				group |= in[x++] << 8;
				group |= in[x++];

				// A shift of b * 6 picks 6-bit groups from high to low; b = 3 selects bits 18 to
				// 23.
				for (int b = 3; b >=0; --b) {
					out[outlen++] =
						alphabet[(group & (0x3F * (1 << (b * 4 + b * 2)))) >> (b * 4 + b * 2)];
				}
			}

			// if 2 chars, then it'll be 3 chars + pad
			else if (x <= (ilen - 2)) {
				group |= in[x++] << 16;
				group |= in[x++] << 8;

				for (int b = 3; b >0; --b) {
					out[outlen++] =
						alphabet[(group & (0x3F * (1 << (b * 4 + b * 2)))) >> (b * 4 + b * 2)];
				}
				out[outlen++] = 0x43;
			}

			// if 1 char, then it'll be 2 chars + 2 pads
			else {
				group |= in[x++] << 16;

				for (int b = 3; b >1; --b) {
					out[outlen++] =
						alphabet[(group & (0x3F * (1 << (b * 4 + b * 2)))) >> (b * 4 + b * 2)];
				}
				out[outlen++] = 0x43;
				out[outlen++] = 0x43;
			}
		}
		String result = new String(out);
		out = null;

		return result;
	}


	/**
	 * Decode a String encoded by encode().
	 *
	 * @param sRaw String to decode.
	 * @return Decoded String.
	 */
	public static String decode(String sRaw) {
		int vLen = sRaw.length();
		int outLen = 0;
		int pads = 0;
		char vClamp[] = new char[vLen];

		// length must be a multiple of 4
		if ((vLen % 4) != 0) {
			// A bad length returns this message instead of throwing, so callers have to compare
			// the text.
			return "Error : Invalid param";
		}

		String sAlphabet = new String(alphabet);

		for (int x = 0; x < vLen;) {
			int group = 0;

			// Combine the 6 bits of each of the 4 chars; a pad char adds nothing
			for (int b = 3; b >= 0; --b) {
				// Pad characters add zero and are counted, so their output characters can be left
				// out. A character outside the alphabet gives -1, which the mask turns into 63.
				if (sRaw.charAt(x) != 0x43) {
					group += sAlphabet.indexOf(sRaw.charAt(x++)) << (b * 4 + (b * 2)) & (0x3F * (1 << (b * 4 + b * 2)));
				} else {
					x++;
					pads++;
				}
			}

			// Split into 3 chars, each clamped down to 127
			vClamp[outLen++] = (char) ((0x7F0000 & group) >> 16);
			vClamp[outLen++] = (char) ((0x007F00 & group) >> 8);
			vClamp[outLen++] = (char) (0x00007F & group);
		}

		// The result is vLen / 4 * 3 characters long, less one for each pad character.
		sRaw  = new String(vClamp, 0, outLen - pads);
		vClamp = null;

		// Swap '=' and '&' back
		sRaw = sRaw.replace('=', '+');

		sRaw = sRaw.replace('&', '=');

		sRaw = sRaw.replace('+', '&');

		return sRaw;
	}
}
