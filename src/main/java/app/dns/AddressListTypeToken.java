package app.dns;

import com.google.gson.reflect.TypeToken;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * Subclass that captures the generic Map<String, List<InetAddress>> type (the saved host cache) so
 * Gson can deserialize with it.
 */
class AddressListTypeToken extends TypeToken<Map<String, List<InetAddress>>> {
}
