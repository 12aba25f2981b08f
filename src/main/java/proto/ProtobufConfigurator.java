package proto;

import encoderconfig.WriterConfig;
import encoderimpl.BuiltInWriter;

public abstract class ProtobufConfigurator implements WriterConfig {
    /**
     * One shared instance, created when the class loads.
     */
    public static final BuiltInWriter CONFIG = new BuiltInWriter(2);
}
