package jp.co.galsanix.drm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64 decoder.
 * Automatically both of URL-safe and normal decodable
 */
public class Base64Decoder
{
	/**
	 * decoded byte array
	 */
	private byte[]						outBuf = new byte[3];
	
	/**
	 * buffer for current Sextet
	 */
	private int[]						sextets = new int[4];
	/**
	 * amount of current sextets in sextetsBuffer
	 */
	private int							sextetCount = 0;
	
	/**
	 * output stream
	 */
	private ByteArrayOutputStream		output = null;
	
	/**
	 * add char sequence to decoder, following calls add to buffer
	 * @param str	string to be decoded
	 */
	public void update(String str)
	{
		if (output == null)
			output = new ByteArrayOutputStream();
			
		decodeChars(str);
	}
	
	/**
	 * finish decoding
	 * @return resultant byte array
	 */
	public byte[] doFinal()
	{
		return doFinal((String)null);
	}
	
	/**
	 * add char sequence and finish decoding
	 * @param str	string to be decoded
	 * @return resultant byte array
	 */
	public byte[] doFinal(String str)
	{
		if (str != null)
			update(str);
		
		byte[] outData = null;
		
		if (output != null)
		{
			outData = output.toByteArray();
			
			try {
				output.close();
			} catch (IOException e) {
			}
		}
		else
			outData = new byte[0];
		
		output = null;
		sextetCount = 0;
		return outData;
	}
	
	/**
	 * decode character sequence
	 * @param	str		character sequence to decode
	 */
	private void decodeChars(CharSequence str)
	{
		int			numEq = 0;
		int			len = str.length();
		int			c;
		
		// retrieve sextets
		for (int i = 0; i < len; i++)
		{
			// interpret base64 value
			c = str.charAt(i);
			if (c >= 'A' && c <= 'Z')
				c -= 'A';
			else if (c >= 'a' && c <= 'z')
				c = (c - 'a') + 26;
			else if (c >= '0' && c <= '9')
				c = (c - '0') + 26 + 26;
			else if (c == '+' || c == '-') // accept both normal and URL-safe
				c = 62;
			else if (c == '/' || c == '_') // accept both normal and URL-safe
				c = 63;
			else if (c == '=')
			{
				c = 0;
				numEq++;
			}
			else
				continue;
			
			// store sextet
			sextets[sextetCount++] = c;
			
			// build octets
			if (sextetCount == 4)
			{
				outBuf[0] = (byte)(sextets[0] << 2 | sextets[1] >>> 4);
				outBuf[1] = (byte)((sextets[1] & 15) << 4 | sextets[2] >>> 2);
				outBuf[2] = (byte)((sextets[2] & 3) << 6 | sextets[3]);
				
				// only store decoded (=not last calculated)
				if (numEq != 3)
					output.write(outBuf, 0, 3 - numEq);
				
				// reset flags
				sextetCount = 0;
				numEq = 0;
			}
		}
	}
}
