CREATE TABLE category (id INTEGER PRIMARY KEY, english TEXT, spanish TEXT, french TEXT);
CREATE TABLE lesson (id INTEGER PRIMARY KEY, category_id INTEGER, english TEXT, spanish TEXT, french TEXT, learned INTEGER DEFAULT 0);
CREATE TABLE phrase (id INTEGER PRIMARY KEY, lesson_id INTEGER, english TEXT, spanish TEXT, french TEXT, pinyin TEXT, audio TEXT, favorite INTEGER DEFAULT 0, viewed INTEGER DEFAULT 0);
CREATE TABLE example (id INTEGER PRIMARY KEY, phrase_id INTEGER, english TEXT, spanish TEXT, french TEXT, pinyin TEXT, audio TEXT, viewed INTEGER DEFAULT 0);
INSERT INTO category (id, english, spanish, french) VALUES
(1, 'Greetings', 'Saludos', 'Salutations'),
(2, 'Numbers', 'Números', 'Nombres'),
(3, 'Food', 'Comida', 'Nourriture'),
(20, 'Travel', 'Viajes', 'Voyages');
INSERT INTO lesson (id, category_id, english, spanish, french) VALUES
(1, 1, 'Hello and goodbye', 'Hola y adiós', 'Bonjour et au revoir'),
(2, 1, 'Polite words', 'Palabras de cortesía', 'Mots de politesse'),
(3, 2, 'One to four', 'Del uno al cuatro', 'De un à quatre'),
(4, 2, 'Five to eight', 'Del cinco al ocho', 'De cinq à huit'),
(5, 3, 'Fruit', 'Fruta', 'Fruits'),
(6, 3, 'At the table', 'En la mesa', 'À table'),
(7, 20, 'At the airport', 'En el aeropuerto', 'À l''aéroport'),
(8, 20, 'At the hotel', 'En el hotel', 'À l''hôtel');
INSERT INTO phrase (id, lesson_id, english, spanish, french, pinyin, audio) VALUES
(1, 1, 'Hello', 'Hola', 'Bonjour', 'həˈloʊ', 'hello'),
(2, 1, 'Goodbye', 'Adiós', 'Au revoir', 'ɡʊdˈbaɪ', 'goodbye'),
(3, 1, 'Good evening', 'Buenas noches', 'Bonsoir', 'ɡʊd ˈiːvnɪŋ', 'good_evening'),
(4, 1, 'See you later', 'Hasta luego', 'À plus tard', 'siː juː ˈleɪtər', 'see_you_later'),
(5, 2, 'Please', 'Por favor', 'S''il vous plaît', 'pliːz', 'please'),
(6, 2, 'Thank you', 'Gracias', 'Merci', 'θæŋk juː', 'thank_you'),
(7, 2, 'You are welcome', 'De nada', 'De rien', 'juː ɑːr ˈwɛlkəm', 'you_are_welcome'),
(8, 2, 'Excuse me', 'Disculpe', 'Excusez-moi', 'ɪkˈskjuːz miː', 'excuse_me'),
(9, 3, 'One', 'Uno', 'Un', 'wʌn', 'one'),
(10, 3, 'Two', 'Dos', 'Deux', 'tuː', 'two'),
(11, 3, 'Three', 'Tres', 'Trois', 'θriː', 'three'),
(12, 3, 'Four', 'Cuatro', 'Quatre', 'fɔːr', 'four'),
(13, 4, 'Five', 'Cinco', 'Cinq', 'faɪv', 'five'),
(14, 4, 'Six', 'Seis', 'Six', 'sɪks', 'six'),
(15, 4, 'Seven', 'Siete', 'Sept', 'ˈsɛvən', 'seven'),
(16, 4, 'Eight', 'Ocho', 'Huit', 'eɪt', 'eight'),
(17, 5, 'Apple', 'Manzana', 'Pomme', 'ˈæpəl', 'apple'),
(18, 5, 'Banana', 'Plátano', 'Banane', 'bəˈnænə', 'banana'),
(19, 5, 'Orange', 'Naranja', 'Orange', 'ˈɒrɪndʒ', 'orange'),
(20, 5, 'Grapes', 'Uvas', 'Raisins', 'ɡreɪps', 'grapes'),
(21, 6, 'I am hungry', 'Tengo hambre', 'J''ai faim', 'aɪ æm ˈhʌŋɡri', 'i_am_hungry'),
(22, 6, 'The bill, please', 'La cuenta, por favor', 'L''addition, s''il vous plaît', 'ðə bɪl pliːz', 'the_bill_please'),
(23, 6, 'A glass of water', 'Un vaso de agua', 'Un verre d''eau', 'ə ɡlæs əv ˈwɔːtər', 'a_glass_of_water'),
(24, 6, 'It is delicious', 'Está delicioso', 'C''est délicieux', 'ɪt ɪz dɪˈlɪʃəs', 'it_is_delicious'),
(25, 7, 'Where is the gate?', '¿Dónde está la puerta?', 'Où est la porte ?', 'wɛər ɪz ðə ɡeɪt', 'where_is_the_gate'),
(26, 7, 'My passport', 'Mi pasaporte', 'Mon passeport', 'maɪ ˈpæspɔːrt', 'my_passport'),
(27, 7, 'One ticket, please', 'Un billete, por favor', 'Un billet, s''il vous plaît', 'wʌn ˈtɪkɪt pliːz', 'one_ticket_please'),
(28, 7, 'The flight is late', 'El vuelo se retrasa', 'Le vol est en retard', 'ðə flaɪt ɪz leɪt', 'the_flight_is_late'),
(29, 8, 'I have a reservation', 'Tengo una reserva', 'J''ai une réservation', 'aɪ hæv ə ˌrɛzərˈveɪʃən', 'i_have_a_reservation'),
(30, 8, 'One night', 'Una noche', 'Une nuit', 'wʌn naɪt', 'one_night'),
(31, 8, 'The key, please', 'La llave, por favor', 'La clé, s''il vous plaît', 'ðə kiː pliːz', 'the_key_please'),
(32, 8, 'What time is breakfast?', '¿A qué hora es el desayuno?', 'À quelle heure est le petit-déjeuner ?', 'wɒt taɪm ɪz ˈbrɛkfəst', 'what_time_is_breakfast');
INSERT INTO example (id, phrase_id, english, spanish, french, pinyin, audio) VALUES
(1, 1, 'Hello, my name is Anna.', 'Hola, me llamo Anna.', 'Bonjour, je m''appelle Anna.', 'həˈloʊ maɪ neɪm ɪz ˈænə', 'example_1'),
(2, 1, 'Hello, how are you?', 'Hola, ¿cómo estás?', 'Bonjour, comment allez-vous ?', 'həˈloʊ haʊ ɑːr juː', 'example_2'),
(3, 2, 'Goodbye, see you tomorrow.', 'Adiós, hasta mañana.', 'Au revoir, à demain.', 'ɡʊdˈbaɪ siː juː təˈmɒroʊ', 'example_3'),
(4, 5, 'Please sit down.', 'Siéntese, por favor.', 'Asseyez-vous, s''il vous plaît.', 'pliːz sɪt daʊn', 'example_4'),
(5, 6, 'Thank you for your help.', 'Gracias por tu ayuda.', 'Merci pour votre aide.', 'θæŋk juː fɔːr jɔːr hɛlp', 'example_5'),
(6, 8, 'Excuse me, where is the station?', 'Disculpe, ¿dónde está la estación?', 'Excusez-moi, où est la gare ?', 'ɪkˈskjuːz miː wɛər ɪz ðə ˈsteɪʃən', 'example_6'),
(7, 17, 'I eat an apple every day.', 'Como una manzana cada día.', 'Je mange une pomme chaque jour.', 'aɪ iːt ən ˈæpəl ˈɛvri deɪ', 'example_7'),
(8, 21, 'I am hungry and tired.', 'Tengo hambre y estoy cansado.', 'J''ai faim et je suis fatigué.', 'aɪ æm ˈhʌŋɡri ænd taɪərd', 'example_8'),
(9, 22, 'Can I have the bill, please?', '¿Me trae la cuenta, por favor?', 'L''addition, s''il vous plaît ?', 'kæn aɪ hæv ðə bɪl pliːz', 'example_9');
