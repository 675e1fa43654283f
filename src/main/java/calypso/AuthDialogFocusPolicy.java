package calypso;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

//Moves the focus through the combo boxes, the value fields by their number and the buttons,
//skipping the components that are disabled
class AuthDialogFocusPolicy extends FocusTraversalPolicy
{
    private final AuthDialog frame; //host frame

    AuthDialogFocusPolicy(AuthDialog auth)
    {
        frame = auth;
    }

    private Vector order()
    {
        Vector order = new Vector(38);
        order.add(frame.categoryCombo);
        order.add(frame.typeCombo);
        order.add(frame.countCombo);
        for (int i = 1; i <= 32; i++)
            order.add(frame.getValueField(i));
        order.add(frame.okButton);
        order.add(frame.cancelButton);
        order.add(frame.helpButton);
        return order;
    }

    //steps from the given component in the given direction to the next enabled one
    private Component step(Component from, int direction)
    {
        Vector order = order();
        int size = order.size();
        int index = order.indexOf(from);
        for (int i = 1; i <= size; i++)
        {
            Component c = (Component) order.get(((index + direction * i) % size + size) % size);
            if (c.isEnabled() && c.isVisible())
                return c;
        }
        return from;
    }

    public Component getComponentAfter(Container root, Component c)
    {
        return step(c, 1);
    }

    public Component getComponentBefore(Container root, Component c)
    {
        return step(c, -1);
    }

    public Component getFirstComponent(Container root)
    {
        return step(frame.helpButton, 1);
    }

    public Component getLastComponent(Container root)
    {
        return step(frame.categoryCombo, -1);
    }

    public Component getDefaultComponent(Container root)
    {
        return getFirstComponent(root);
    }

}; //end class AuthDialogFocusPolicy
