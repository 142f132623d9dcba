// Stand-in of Minecraft's FriendlyByteBuf class for running the mod here: a plain byte buffer.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final byte[] in;
    private int readIndex;

    /** A buffer to write to. */
    public FriendlyByteBuf() {
        this.in = null;
    }

    /** A buffer to read the given bytes from. */
    public FriendlyByteBuf(byte[] bytes) {
        this.in = bytes;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private int readByte() {
        if (in == null || readIndex >= in.length) {
            throw new IndexOutOfBoundsException("No more bytes to read");
        }
        return in[readIndex++] & 0xFF;
    }

    /** writeVarInt: seven bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public String readUtf() {
        // No maximum length is checked here, unlike Minecraft's readUtf, which rejects strings
        // longer than 32767 characters.
        int length = m_130242_();
        if (in == null || readIndex + length > in.length) {
            throw new IndexOutOfBoundsException("String longer than the buffer");
        }
        String s = new String(in, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        return s;
    }

    /** writeItem: a presence flag, then the item id and count. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) {
            out.write(0);
        } else {
            out.write(1);
            // Writes the item id as text and the count as a VarInt, with no tag. Minecraft writes
            // the numeric registry id, a count byte and the item's NBT.
            writeUtf(BuiltInRegistries.f_257033_.getKey(stack.m_41720_()).toString());
            m_130130_(stack.getCount());
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (readByte() == 0) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(readUtf())));
        stack.m_41764_(m_130242_());
        return stack;
    }
}
