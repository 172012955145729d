/*
 * Converts between byte arrays and standard Base64 text, using the alphabet A-Z, a-z, 0-9, '+' and
 * '/' with '=' padding and no line breaks. A static block fills encodeTable and its inverse,
 * decodeTable, before either public method can run. encode packs every three bytes into four 6-bit
 * table indices and pads a final group of one or two bytes. decode first strips whitespace in
 * place, then reverses that packing and returns null on a bad length, a bad character or bad
 * padding.
 */
package com.lanvitro.bluishwhite.crypto;

public final class Base64Codec {
    
    /**
     * 编码字节块为Base64(无chunks)
     * 
     * @param data 
     *            要编码的数据
     * @return 编码的字符串; 或者为null if @data为null.
     */
    public static String encode(byte[] data) 
    {
        if (data == null)
        {
            return null;
        }

        // The size is worked out in bits: each full 24-bit group gives four characters, and a
        // partial group adds one more padded group; 4 bytes are 32 bits with remainder 8, so the
        // output is (1+1)*4 = 8 characters.
        int numberOfBits = data.length * 8;
        if (numberOfBits == 0) 
        {
            return "";
        }
        
        int remainder = numberOfBits % 24;
        int base64size = (remainder == 0 ? numberOfBits / 24 : (numberOfBits / 24) + 1) * 4;
        
        char[]base64 = new char[base64size];
        int size = 0;
        int i = 0;
        
        // 编码块数据(3个字节为一组)
        for (; i < numberOfBits/24; i++)  
        {
            byte b0 = data[size++];
            byte b1 = data[size++];
            byte b2 = data[size++];

            // foo keeps b1's low four bits and foo2 keeps b0's low two bits, and both are read
            // before the shifts below overwrite b0 and b1.
            byte foo = (byte)(b1 & 0xf);
            byte foo2 = (byte)(b0 & 3);
            // >> on a negative byte fills with ones, and the XOR clears those filled bits so the
            // index stays within 0..63; for 0xFF, -1>>2 is -1, and after ^0xC0 and the byte cast
            // it is 63, the same as an unsigned shift.
            b0 = (b0&0xFFFFFF80) == 0
                ? (byte)(b0>>2): (byte)((b0>>2)^0xC0);
            b1 = (b1&0xFFFFFF80) == 0
                ? (byte)(b1>>4): (byte)((b1>>4)^0xF0);
            byte val2 = (b2&0xFFFFFF80) == 0 
                ? (byte)(b2>>6): (byte)((b2>>6)^0xFC);
            // The four indices are b0's top six bits, b0's low two bits joined to b1's top four,
            // b1's low four joined to b2's top two, and b2's low six.
            base64[i*4 ] = Base64Codec.encodeTable[b0];
            base64[i*4+1] = Base64Codec.encodeTable[(b1 | (foo2<<4))];
            base64[i*4+2] = Base64Codec.encodeTable[(val2|(foo<<2))];
            base64[i*4+3] = Base64Codec.encodeTable[b2&0x3f];
        }
        
        // 尝试编码任何剩余的数据
        if (remainder == 8)
        {
            byte b0 = data[size++];
            byte foo2 = (byte)(b0 & 3);
            b0 = (b0&0xFFFFFF80) == 0
                ? (byte)(b0>>2): (byte)((b0>>2)^0xC0);
            base64[i*4 ] = Base64Codec.encodeTable[b0];
            base64[i*4+1] = Base64Codec.encodeTable[foo2<<4];
            base64[i*4+2] = Base64Codec.pad;
            base64[i*4+3] = Base64Codec.pad;
        }
        else if (remainder == 16)
        {
            byte b0 = data[size++];
            byte b1 = data[size++];
            byte foo = (byte)(b1 & 0xf);
            byte foo2 = (byte)(b0 & 3);
            b0 = (b0&0xFFFFFF80) == 0
                ? (byte)(b0>>2): (byte)((b0>>2)^0xC0);
            b1 = (b1&0xFFFFFF80) == 0
                ? (byte)(b1>>4): (byte)((b1>>4)^0xF0);
            base64[i*4 ] = Base64Codec.encodeTable[b0];
            base64[i*4+1] = Base64Codec.encodeTable[(b1 | (foo2<<4))];
            base64[i*4+2] = Base64Codec.encodeTable[(foo<<2)];
            base64[i*4+3] = Base64Codec.pad;
        }
        return new String(base64);
    }
    
    private static boolean isWhitespace(char octect){
        return octect==0x20 || octect==0xd || octect==0xa || octect==0x9;
    }
    
    /**
     * Moves the non-whitespace characters to the front of the array in place and returns how many
     * there are; the entries after that count are stale.
     */
    private static int stripWhitespace(char[]data){
        if (data == null)
        {
            return 0;
        }
        int size = 0;
        int len = data.length;
        for (int i = 0 ; i < len ; i++){
            if (!isWhitespace(data[i]))
            {
                data[size++] = data[i];
            }
        }
        return size;
    }
    
    /**
     * 解码Base64字符串
     * @param data
     *            要解码的数据
     * @return 解码的字节块; 或者为null if @data是null, 或者包含无效token.
     */
    public static byte[] decode(String data) 
    {
        if (data == null)
        {
            return null;  
        }
        
        char[] base64 = data.toCharArray();
        int len = Base64Codec.stripWhitespace(base64);

        // 字节的数量必须是4的倍数
        if( len % 4 != 0){
            return null;
        } 
        
        // 无被解码数据 
        if (len == 0)
        {
            return new byte[ 0 ];
        } 

        // decoded is sized for full groups; a padded last group is copied into a shorter array
        // below.
        int numberQuadruple = len/4;
        byte b2,b3;
        byte[] decoded = new byte[numberQuadruple*3];
        char d0, d1, d2, d3;
        int i = 0;
        int b = 0;
        
        // 解码块数据 
        for (; i <numberQuadruple-1;i++){
            d0 = base64[b++]; 
            if (!Base64Codec.isBase64Char(d0))
            {
                return null;
            }
            d1 = base64[b++]; 
            if (!Base64Codec.isBase64Char(d1))
            {
                return null;
            }
            d2 = base64[b++]; 
            if (!Base64Codec.isBase64Char(d2))
            {
                return null;
            }
            d3 = base64[b++];
            if (!Base64Codec.isBase64Char(d3))
            {
                return null;
            }
            byte b0 = Base64Codec.decodeTable[d0];
            byte b1 = Base64Codec.decodeTable[d1];
            b2 = Base64Codec.decodeTable[d2];
            b3 = Base64Codec.decodeTable[d3];
            decoded[i*3+0] = (byte)(b0 << 2 | b1 >> 4);
            decoded[i*3+1] = (byte)((b1&0xf) << 4 | ((b2 >> 2) & 0xf));
            decoded[i*3+2] = (byte)(b2 << 6 | b3);
        }
        
        // 见果用任何尾部数据编码
        d0 = base64[b++]; 
        if (!Base64Codec.isBase64Char(d0))
        {
            return null;
        }
        d1 = base64[b++]; 
        if (!Base64Codec.isBase64Char(d1))
        {
            return null;
        }
        byte b0 = Base64Codec.decodeTable[d0];
        byte b1 = Base64Codec.decodeTable[d1];
        d2 = base64[b++];
        d3 = base64[b++];
        if (Base64Codec.isBase64Char(d2) && (Base64Codec.isBase64Char(d3)))
        {
            b2 = Base64Codec.decodeTable[d2];
            b3 = Base64Codec.decodeTable[d3];
            decoded[i*3+0] = (byte)(b0 << 2 | b1 >> 4);
            decoded[i*3+1] = (byte)((b1&0xf) << 4 | ((b2 >> 2) & 0xf));
            decoded[i*3+2] = (byte)(b2 << 6 | b3);
            return decoded;
        }
        else if (Base64Codec.isPad(d2) && Base64Codec.isPad(d3))
        {
            // With two pads only one byte is kept, so the low four bits of v1 would belong to a
            // dropped byte and must be zero.
            if ((b1 & 0xf) != 0) 
            {
                return null;
            }
            byte[] tmp = new byte[ i*3 + 1 ];
            System.arraycopy( decoded, 0, tmp, 0, i*3 );
            tmp[i*3+0] = (byte)(b0 << 2 | b1 >> 4);
            return tmp;
        }
        else if (Base64Codec.isBase64Char(d2) && (Base64Codec.isPad(d3)))
        {
            b2 = Base64Codec.decodeTable[d2];
            // With one pad two bytes are kept, and the low two bits of v2 must be zero; for "TWE="
            // the values 19, 22 and 4 give the bytes 77 and 97, and 4&3 is 0.
            if ((b2 & 3) != 0) 
            {
                return null;
            }
            byte[] tmp = new byte[i*3+2];
            System.arraycopy( decoded, 0, tmp, 0, i*3 );
            tmp[i*3+0] = (byte)(b0 << 2 | b1 >> 4);
            tmp[i*3+1] =(byte)((b1&0xf) << 4 | ((b2 >> 2) & 0xf));
            return tmp;
        }
        else 
        {
            return null;
        } 
    }
    
    /**
     * Maps ASCII codes 0..127 to their 6-bit values, with -1 for any character outside the
     * alphabet.
     */
    private static byte[] decodeTable = new byte[128];
    private static char pad = '=';
    private static char[] encodeTable = new char[64];

    private static boolean isBase64Char(char octect) 
    {
        // Characters of 128 and above are rejected before the lookup, which keeps the index inside
        // the 128-entry table.
        return !(octect >= 128 ||Base64Codec.decodeTable[octect] == -1);
    }

    private static boolean isPad(char octect) 
    {
        return (octect == Base64Codec.pad);
    }

    // 初始化
    static 
    {
        // Static initializers run in the order they appear, so both arrays already exist here.
        // Every code is first marked -1, then letters, digits, '+' and '/' get the values 0 to 63,
        // and encodeTable is filled as the inverse mapping.
        int i;
        for (i = 0; i < 128; i++)
        {
            Base64Codec.decodeTable[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--)
        {
            Base64Codec.decodeTable[i] = (byte)(i-'A');
        }
        
        for (i = 'z'; i>= 'a'; i--)
        {
            Base64Codec.decodeTable[i] = (byte)(i- 'a' + 26);
        }
        
        for (i = '9'; i >= '0'; i--)
        {
            Base64Codec.decodeTable[i] = (byte)(i-'0' + 52);
        }

        Base64Codec.decodeTable['+'] = 62;
        Base64Codec.decodeTable['/'] = 63;
        
        for (i = 0; i <= 25; i++)
        {
            Base64Codec.encodeTable[i] = (char)('A'+i);
        }

        int j;
        for (i = 26, j = 0; i<= 51; i++, j++)
        {
            Base64Codec.encodeTable[i] = (char)('a'+ j);
        }

        for (i = 52, j = 0; i<= 61; i++, j++)
        {
            Base64Codec.encodeTable[i] = (char)('0' + j);
        }

        Base64Codec.encodeTable[62] = '+';
        Base64Codec.encodeTable[63] = '/';
    }
}
