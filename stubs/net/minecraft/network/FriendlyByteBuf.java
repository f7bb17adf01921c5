// Stand-in for the game's packet buffer.
package net.minecraft.network;

public class FriendlyByteBuf {
    private final java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
    private int read;
    public void writeBoolean(boolean value) { written.write(value ? 1 : 0); }
    public boolean readBoolean() { return written.toByteArray()[read++] != 0; }
}
