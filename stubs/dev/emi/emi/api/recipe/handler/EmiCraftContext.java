package dev.emi.emi.api.recipe.handler;

/** Stand-in for EMI's craft context: the menu that a transfer works on. */
public class EmiCraftContext<T> {
	private final T screenHandler;

	public EmiCraftContext(T screenHandler) {
		this.screenHandler = screenHandler;
	}

	public T getScreenHandler() {
		return screenHandler;
	}
}
