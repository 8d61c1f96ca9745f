package tallefen.wands;

/**
 * This class has no members, and onEnable registers no listener or recipe for it.
 */
public class HealWand {

}
