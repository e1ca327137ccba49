package sfs2x.client.entities;

/**
 * Stand-in for the SmartFox 2X client's user implementation.
 */
public class SFSUser implements User {

    private final String name;

    public SFSUser(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
