package unnamed;

public interface LocationSource {
}
