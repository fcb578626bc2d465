// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network;

import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;

/** Netty-free byte buffer: a growable big-endian byte array with separate reader and writer indexes. */
public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() { this(64); }

    public FriendlyByteBuf(int capacity) { this.data = new byte[Math.max(16, capacity)]; }

    /** A buffer to read the given bytes. */
    public FriendlyByteBuf(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private int next() {
        // Multi-byte reads here fetch one byte at a time, so a readInt, readLong or readUUID that
        // runs out part-way has already advanced readerIndex past the bytes it did read before
        // this throws. Netty's ByteBuf, which backs the real class, checks that the whole length
        // is readable first and leaves readerIndex unchanged when it is not.
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + 1 exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++] & 0xFF;
    }

    public FriendlyByteBuf writeByte(int v) { ensure(1); data[writerIndex++] = (byte) v; return this; }
    public byte readByte() { return (byte) next(); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return next() != 0; }
    public FriendlyByteBuf writeShort(int v) { writeByte(v >> 8); return writeByte(v); }
    public short readShort() { return (short) (next() << 8 | next()); }
    public FriendlyByteBuf writeInt(int v) { writeShort(v >> 16); return writeShort(v); }
    public int readInt() { return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF; }
    public FriendlyByteBuf writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    /** writeVarInt(v): 7 bits per byte, high bit = more. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    /** readVarInt() */
    public int m_130242_() {
        int value = 0, shift = 0, b;
        do {
            b = next();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeUUID(id) */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    /** readUUID() */
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    /** writeBlockPos(pos) */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }

    /** readBlockPos() */
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }
}
