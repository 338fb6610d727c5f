package app.bridge;

class VariantCallback implements ui2.ClickListener {
    private final Navigator owner;

    public VariantCallback(Navigator owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        // The argument must be a FunctionDescriptor; any other type throws ClassCastException.
        return Navigator.mapDescriptor(owner, (FunctionDescriptor) arg);
    }
}
