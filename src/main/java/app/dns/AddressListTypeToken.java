package app.dns;

import com.google.gson.reflect.TypeToken;

import java.net.InetAddress;
import java.util.List;

/**
 * Subclass that captures the generic List<InetAddress> type so Gson can deserialize with it.
 */
class AddressListTypeToken extends TypeToken<List<InetAddress>> {
}
