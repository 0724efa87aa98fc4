// Stand-in for Minecraft 1.20.1's packet buffer (SRG names): hands its reads and writes on to a
// netty ByteBuf.
package net.minecraft.network;

import java.nio.charset.Charset;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public int readInt() {
        return source.readInt();
    }

    public byte readByte() {
        return source.readByte();
    }

    public short readUnsignedByte() {
        return source.readUnsignedByte();
    }

    public CharSequence readCharSequence(int length, Charset charset) {
        return source.readCharSequence(length, charset);
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        source.writeBytes(bytes);
        return this;
    }

    /**
     * Three plain ints, 12 bytes, where the game packs the position into one 8-byte long.
     */
    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }

    /** A present flag, then the item's registry id and the count. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.EMPTY;
        return new ItemStack(Items.byId(readInt()), readByte());
    }

    /**
     * No NBT tag follows and the id is a fixed 4-byte int, where the game writes a VarInt id and
     * then the tag; limitedTag is ignored.
     */
    public FriendlyByteBuf writeItemStack(ItemStack stack, boolean limitedTag) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            writeInt(stack.m_41720_().id).writeByte(stack.m_41613_());
        }
        return this;
    }
}
