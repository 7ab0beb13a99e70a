package unnamed;

public class CodecRegistryFactory {
    /**
     * Registers six class-to-instance pairs on one builder, then returns what c() builds.
     */
    public static cn0 createRegistry() {
        ln0 builder = new ln0();
        builder.f(uo.class, new bp());
        builder.f(xo.class, new ip());
        builder.f(vo.class, new dp());
        builder.f(wo.class, new gp());
        builder.f(to.class, new so());
        builder.f(zo.class, new lp());
        return builder.c();
    }
}
