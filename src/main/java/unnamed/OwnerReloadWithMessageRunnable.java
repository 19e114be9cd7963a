package unnamed;

class OwnerReloadWithMessageRunnable implements Runnable {

    final String message;

    final int page;

    final ListLoader owner;

    OwnerReloadWithMessageRunnable(ListLoader owner, String m, int page) {
        this.owner = owner;
        this.message = m;
        this.page = page;
    }

    @Override
    public void run() {
        // Reloads the current key with this message at the given page.
        owner.load(owner.state.key, this.message, -1, page);
    }
}
