/*
 * Builds an indexed-colour PNG in a static byte buffer and passes it to Image.createImage, turning
 * raw frame bytes into an Image. encodePng copies a fixed header, then writes a palette chunk, an
 * optional transparency chunk, one image-data chunk holding a single zlib stored block, and a
 * fixed trailer. writeInt and crc both work on the shared pngBuffer and pngPos, so two encodes
 * must not run at once. The CRC table is filled once in the static block. readResource loads a
 * whole resource into an array of exactly its size.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class PngEncoder {
   public static int[] crcTable;
   /**
    * Write cursor, offset of the chunk type whose CRC is pending, and exact byte size of the image
    * being built.
    */
   public static int pngPos;
   public static int chunkStart;
   public static int pngLength;
   public static byte[] pngBuffer;
   /**
    * The 29 bytes copied to the start of every image; only offsets 19 and 23 are then patched,
    * with the low byte of width and height.
    */
   public static byte[] pngHeader = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 0, 0, 0, 0, 0, 8, 3, 0, 0, 0};
   public static byte[] pngTrailer = new byte[]{0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
   // CRC-32 lookup table
   static {
      // Each entry is its index put through eight shift-right steps, xoring in the constant
      // whenever a 1 bit drops out.
      crcTable = new int[256];

      for(int n = 0; n < 256; ++n) {
         int value = n;
         int bit = 8;

         while(--bit >= 0) {
            if ((value & 1) != 0) {
               value = -306674912 ^ value >>> 1;
            } else {
               value >>>= 1;
            }
         }

         crcTable[n] = value;
      }

   }

   // builds an indexed-colour PNG from one frame of raw pixel data, rotated/mirrored by transform
   public static Image encodePng(int width, int height, int colorCount, byte[] pixels, byte[] palette, int alphaCount, int transform, int frameIndex, int paletteOffset) {
      // Frames are stored back to back, each width*height bytes in the unrotated size, so frame 2
      // of a 16x8 sprite starts at byte 256.
      int pixelOffset = width * height * frameIndex;
      // Odd transforms turn or transpose the image, so the output swaps width and height.
      if (transform % 2 == 1) {
         int swap = width;
         width = height;
         height = swap;
      }

      // Exact size: palette bytes, plus one filter byte and width pixels per row, plus 80 bytes of
      // header, chunk framing, zlib framing and trailer; the transparency chunk adds 12 framing
      // bytes and alphaCount + 1 entries.
      pngLength = colorCount * 3 + (width + 1) * height + 80;
      if (alphaCount > -1) {
         pngLength += 13 + alphaCount;
      }

      pngBuffer = new byte[pngLength];

      for(int i = 0; i < pngHeader.length; ++i) {
         pngBuffer[i] = pngHeader[i];
      }

      // Only the low byte is set, so width and height must stay below 256; this also keeps (width
      // + 1) * height at most 65280, inside the 16-bit length of a stored block.
      pngBuffer[19] = (byte)width;
      pngBuffer[23] = (byte)height;
      pngPos = 29;
      // CRC over the 17 bytes from offset 12 to the end of the header fields.
      writeInt(crc(pngBuffer, 12, 17));
      writeInt(colorCount * 3);
      // chunkStart marks the chunk type, so each CRC covers the type and data but not the length.
      chunkStart = pngPos;
      writeInt(1347179589L); // PLTE

      for(int i = 0; i < colorCount * 3; ++i) {
         // paletteOffset counts colours, not bytes, so the copy starts at paletteOffset * 3.
         pngBuffer[pngPos++] = palette[i + paletteOffset * 3];
      }

      writeInt(crc(pngBuffer, chunkStart, pngPos - chunkStart));
      // alphaCount -1 leaves this chunk out; otherwise indices 0..alphaCount-1 get 255 and index
      // alphaCount gets 0, and higher indices get no entry.
      if (alphaCount > -1) {
         writeInt(alphaCount + 1);
         chunkStart = pngPos;
         writeInt(1951551059L); // tRNS

         for(int i = 0; i < alphaCount; ++i) {
            pngBuffer[pngPos++] = -1;
         }

         pngBuffer[pngPos++] = 0;
         writeInt(crc(pngBuffer, chunkStart, pngPos - chunkStart));
      }

      int dataLength = (width + 1) * height;
      // The chunk length covers 2 zlib header bytes, 5 stored-block header bytes, the rows and the
      // 4-byte Adler-32.
      writeInt(dataLength + 11);
      chunkStart = pngPos;
      writeInt(1229209940L); // IDAT
      // zlib header followed by a single stored block
      pngBuffer[pngPos++] = 120;
      pngBuffer[pngPos++] = -38;
      // 1 marks the final, uncompressed block; LEN follows in little-endian order, and NLEN is its
      // complement, each byte taken from the byte two positions back.
      pngBuffer[pngPos++] = 1;
      pngBuffer[pngPos++] = (byte)(dataLength & 255);
      pngBuffer[pngPos++] = (byte)(dataLength >>> 8 & 255);
      pngBuffer[pngPos] = (byte)(~pngBuffer[pngPos - 2]);
      ++pngPos;
      pngBuffer[pngPos] = (byte)(~pngBuffer[pngPos - 2]);
      ++pngPos;
      int dataStart = pngPos;
      // Source pixel for output row r, column c, in a stored frame W wide and H high: 0 copies as
      // is; 1 takes (H-1-c, r), a clockwise quarter turn; 2 takes (H-1-r, W-1-c); 3 takes (c,
      // W-1-r); 4 mirrors left-right; 5 takes (H-1-c, W-1-r); 6 flips top-bottom; 7 takes (c, r).
      // Every row starts with filter byte 0, and other values leave the rows zero.
      switch(transform) {
         case 0: {
            int src = pixelOffset;

            for(int row = 0; row < height; ++row) {
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src++];
               }
            }
            break;
         }
         case 1: {
            int base = (width - 1) * height + pixelOffset;

            for(int row = 0; row < height; ++row) {
               int src = base + row;
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src];
                  src -= height;
               }
            }
            break;
         }
         case 2:
            for(int row = 0; row < height; ++row) {
               int src = (height - row) * width - 1 + pixelOffset;
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src--];
               }
            }
            break;
         case 3: {
            int base = height + pixelOffset - 1;

            for(int row = 0; row < height; ++row) {
               int src = base - row;
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src];
                  src += height;
               }
            }
            break;
         }
         case 4:
            for(int row = 0; row < height; ++row) {
               int src = (row + 1) * width - 1 + pixelOffset;
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src--];
               }
            }
            break;
         case 5: {
            int base = width * height - 1 + pixelOffset;

            for(int row = 0; row < height; ++row) {
               int src = base - row;
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src];
                  src -= height;
               }
            }
            break;
         }
         case 6:
            for(int row = 0; row < height; ++row) {
               int src = (height - row - 1) * width + pixelOffset;
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src++];
               }
            }
            break;
         case 7: {
            int base = pixelOffset;

            for(int row = 0; row < height; ++row) {
               int src = base + row;
               pngBuffer[pngPos++] = 0;

               for(int col = 0; col < width; ++col) {
                  pngBuffer[pngPos++] = pixels[src];
                  src += height;
               }
            }
            break;
         }
         default:
            break;
      }

      // Adler-32 checksum of the uncompressed data
      int sumA = 1;
      int sumB = 0;

      // Both sums are reduced after every byte, so they stay below the Adler-32 modulus 65521.
      for(int i = 0; i < dataLength; ++i) {
         int nextA = sumA + (pngBuffer[dataStart + i] & 255);
         int nextB = nextA + sumB;
         sumA = nextA % 65521;
         sumB = nextB % 65521;
      }

      writeInt(sumB << 16 | sumA);
      // This CRC runs from the image-data chunk type through the checksum just written.
      writeInt(crc(pngBuffer, chunkStart, pngPos - chunkStart));

      for(int i = 0; i < pngTrailer.length; ++i) {
         pngBuffer[pngPos++] = pngTrailer[i];
      }

      // At this point pngPos equals pngLength, so the whole buffer is the image; the static
      // reference is then dropped.
      Image image = Image.createImage(pngBuffer, 0, pngPos);
      pngBuffer = null;
      return image;
   }

   // writes a big-endian 32-bit value
   private static void writeInt(long value) {
      pngBuffer[pngPos++] = (byte)((int)(value >>> 24 & 255L));
      pngBuffer[pngPos++] = (byte)((int)(value >>> 16 & 255L));
      pngBuffer[pngPos++] = (byte)((int)(value >>> 8 & 255L));
      pngBuffer[pngPos++] = (byte)((int)(value & 255L));
   }

   /**
    * Starts from all ones, folds each byte through the table, and returns the complement as an
    * unsigned 32-bit value.
    */
   private static long crc(byte[] data, int offset, int length) {
      int crc = -1;

      while(--length >= 0) {
         crc = crcTable[(crc ^ data[offset++]) & 255] ^ crc >>> 8;
      }

      return ~crc & 4294967295L;
   }

   /**
    * Opens the resource twice: the first pass only counts bytes, and the second fills an array of
    * that size, looping because read may return fewer bytes than asked. path.getClass() is
    * String's class, so a leading slash names a path from the resource root. An IOException gives
    * null.
    */
   public static byte[] readResource(String path) {
      try {
         InputStream stream = path.getClass().getResourceAsStream(path);

         int size;
         for(size = 0; stream.read() != -1; ++size) {
         }

         stream.close();
         stream = path.getClass().getResourceAsStream(path);
         byte[] data = new byte[size];
         for(int done = 0; done < size; done += stream.read(data, done, size - done)) {
         }
         stream.close();
         return data;
      } catch (IOException ex) {
         return null;
      }
   }
}
