/*
 * Holds one byte payload with a random UUID id and serializes it into a file-backed block store.
 * store builds a FileBlockStore in the app's files directory, named after dirName, whose factory
 * creates a SenderBlockSerializer for each schema version. The serializer writes a length prefix,
 * the bytes and a zero short as trailer. Version 1 uses a 2-byte length, and every other version
 * uses 4 bytes.
 */
package analytics.events;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class SenderBlock {
    /**
     * The serializer never writes the id, so blocks read back have a null id.
     */
    protected String id = null;
    protected byte[] bytes = null;

    /**
     * Adds the fixed prefix to dirName, and store passes the same prefix to FileBlockStore.
     */
    protected static String fileName( String dirName ) {
        return ".yflurrydatasenderblock." + dirName;
    }

    protected static FileBlockStore< SenderBlock > store( String dirName ) {
        File file = AppContext.getContext().getFileStreamPath( fileName( dirName ) );
        BlockStoreFactory< SenderBlock > blockStoreFactory = new BlockStoreFactory< SenderBlock >() {
            @Override
            public StreamSerializer< SenderBlock > create( int schemaVersion ) {
                return new SenderBlockSerializer( schemaVersion );
            }
        };
        return new FileBlockStore<>( file, ".yflurrydatasenderblock.", 2, blockStoreFactory );
    }

    /**
     * Used by readObject, which fills in only bytes.
     */
    protected SenderBlock() {

    }

    public SenderBlock( byte[] protoBytes ) {
        id = UUID.randomUUID().toString();
        bytes = protoBytes;
    }

    static final class SenderBlockSerializer implements StreamSerializer< SenderBlock > {

        private int version = 1;

        SenderBlockSerializer( int schemaVersion ) {
            this.version = schemaVersion;
        }

        @Override
        public SenderBlock readObject( InputStream stream ) throws IOException {

            // check the input args
            if ( stream == null ) {
                return null;
            }

            DataInputStream dataIn = new NonClosingDataInputStream( this, stream );
            SenderBlock object = new SenderBlock();

            int length = 0;
            // For example, 300 bytes are prefixed by 0x012C in version 1 and by 0x0000012C
            // otherwise.
            if ( version == 1 ) {
                length = dataIn.readShort();
            } else {
                length = dataIn.readInt();
            }

            // A zero length yields null instead of an empty block, and the trailer is then left
            // unread.
            if ( length == 0 ) {
                return null;
            }

            object.bytes = new byte[length];
            dataIn.readFully( object.bytes );

            // Consumes the 2-byte trailer without checking it, so the stream is positioned at the
            // next block.
            dataIn.readUnsignedShort();

            return object;
        }

        @Override
        public void writeObject( OutputStream stream, SenderBlock object ) throws IOException {
            // Writes nothing when the stream or the block is null.
            if ( stream == null || object == null ) {
                return;
            }

            DataOutputStream dataOut = new NonClosingDataOutputStream( this, stream );

            int length = object.bytes.length;

            if ( version == 1 ) {
                dataOut.writeShort( length );
            } else {
                dataOut.writeInt( length );
            }

            dataOut.write( object.bytes );

            dataOut.writeShort( 0 );
            // Flushes through to the wrapped stream, because this non-closing wrapper is never
            // closed.
            dataOut.flush();
        }
    }
}
