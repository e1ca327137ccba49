package sfs2x.client.entities;

/**
 * Stand-in for the SmartFox 2X client's user implementation.
 */
public class SFSUser implements User {

    private final int id;
    private final String name;

    public SFSUser(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
