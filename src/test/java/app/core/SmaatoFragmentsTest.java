package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.core.util.consumers.IntConsumerAdapter;
import app.video.xml.XmlRegistryParseFunction;

import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.exception.TaskCancelledException;
import com.smaato.sdk.core.network.exception.TooManyRedirectsException;
import com.smaato.sdk.core.network.execution.ErrorMapper;
import com.smaato.sdk.core.util.PrimitiveIterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmaatoFragmentsTest {

    @Test
    public void standardMapperSortsExceptionsIntoCategories() {
        assertEquals(NetworkClient.Error.TIMEOUT, ErrorMapper.STANDARD.map(new SocketTimeoutException()));
        assertEquals(NetworkClient.Error.IO_ERROR, ErrorMapper.STANDARD.map(new ConnectException()));
        assertEquals(NetworkClient.Error.IO_ERROR, ErrorMapper.STANDARD.map(new IOException()));
        assertEquals(NetworkClient.Error.CANCELLED, ErrorMapper.STANDARD.map(new TaskCancelledException()));
        assertEquals(NetworkClient.Error.IO_TOO_MANY_REDIRECTS, ErrorMapper.STANDARD.map(new TooManyRedirectsException()));
        assertEquals(NetworkClient.Error.GENERIC, ErrorMapper.STANDARD.map(null));
    }

    @Test
    public void boxedConsumerChainSeesEachIntInOrder() {
        int[] values = {3, 5};
        PrimitiveIterator.OfInt it = new PrimitiveIterator.OfInt() {
            int i;

            @Override
            public int nextInt() {
                return values[i++];
            }

            @Override
            public boolean hasNext() {
                return i < values.length;
            }
        };
        List<Object> seen = new ArrayList<>();
        it.forEachRemaining(new IntConsumerAdapter(seen::add).andThen(v -> seen.add(-v)));
        assertEquals(List.of(3, -3, 5, -5), seen);
    }

    @Test
    public void xmlParseFunctionPassesWellFormedXmlAndRefusesBroken() throws Exception {
        String vast = "<VAST version=\"4.0\"><Ad/></VAST>";
        assertSame(vast, XmlRegistryParseFunction.INSTANCE.apply(vast));
        try {
            XmlRegistryParseFunction.INSTANCE.apply("<VAST><Ad></VAST>");
            fail();
        } catch (Exception expected) {
        }
    }
}
