/*
 * Collects bytes in an array that grows in 32768-byte steps, and copies out only the filled part.
 * _nextIndex is both the count of bytes written and the next write position. Every append ends in
 * the single-byte Append, and RemoveFromEnd only moves that index back.
 */
package com.sollavio.theFramework;

public class ByteBuilder {
    private final int ChunkSize = 32768;
    private byte[] _bytes;

    private int _nextIndex;

    public ByteBuilder() {
        _bytes = new byte[ChunkSize];
        _nextIndex = 0;
    }

    public void Append(byte value) {
        if(_nextIndex >= _bytes.length)
            IncreaseSize(_nextIndex + 1);

        _bytes[_nextIndex++] = value;
    }

    public void Append(byte... value) {
        Append(value, 0, value.length);
    }

    public void Append(byte[] b, int offset, int len) {
        // Grows once for the whole run before the byte loop, so the per-byte Append never has to
        // resize.
        if(_nextIndex + len >= _bytes.length)
            IncreaseSize(_nextIndex + len);

        for(int i = 0; i < len; ++i)
            Append(b[offset + i]);
    }


    public void Append(char value) {
        // Chars 128 to 255 pass this check and become negative bytes through the cast.
        if(value > 255)
            throw new RuntimeException("Unsupported char value");

        Append((byte)value);
    }

    public void Append(String value) {
        // getBytes() uses the platform default charset.
        Append(value.getBytes());
    }

    public void Append(ByteBuilder value) {
        Append(value.ToByteArray());
    }

    public byte[] ToByteArray() {
        byte[] array = new byte[_nextIndex];
        for(int i = 0; i < _nextIndex; ++i)
            array[i] = _bytes[i];

        return array;
    }

    public int Length() {
        return _nextIndex;
    }

    public void RemoveFromEnd(int amount) {
        if(_nextIndex - amount < 0)
            throw new RuntimeException("Out of range");

        // Bytes past the new end stay in the array and are overwritten by later appends.
        _nextIndex -= amount;
    }

    private void IncreaseSize(int minimumSize) {
        if(minimumSize < _nextIndex)
            return;

        int newSize = _bytes.length;
        // The loop keeps the size strictly above minimumSize: a length of 32768 with minimumSize
        // 32769 takes one step to 65536.
        while(newSize <= minimumSize)
            newSize += ChunkSize;

        byte[] newBytes = new byte[newSize];
        for(int i = 0; i < _bytes.length; ++i)
            newBytes[i] = _bytes[i];

        _bytes = newBytes;
    }
}
