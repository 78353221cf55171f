package com.prinenia;

public class ConfigFetcher extends BaseRequest implements ConfigSource {
    public final Encryptor encryptor;

    public ConfigFetcher(RequestContext context, Encryptor encryptor) {
        super(context, encryptor);
        this.encryptor = encryptor;
    }

    // Encodes the code with the context key and reads an int value from the result.
    public int fetchIntValue(String code, long optValue) throws RequestException {
        String encoded = Codec.encode(code, KeyProvider.getKey(requestContext));
        // The code is encoded with the context key before it is encrypted. optValue goes only to
        // the encryptor, and the encrypted payload is what gets sent.
        byte[] content = execute(encryptor.encrypt(encoded, optValue));
        // The value comes from whatever execute returned, with no checks of its own here.
        IntReader reader = new IntReader();
        reader.read(content);
        return reader.getValue();
    }

    @Override
    public String getUrl() {
        return "http://api.config-host.example/pb/cmlp";
    }
}
